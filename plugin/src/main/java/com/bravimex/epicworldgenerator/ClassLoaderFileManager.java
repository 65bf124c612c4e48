/*
 * Forwarding javax.tools file manager that captures compiled classes in memory. Each CLASS output
 * goes into a new ClassFileObject that is recorded in the shared FileObjectStore before the
 * compiler writes to it. Input lookups first check that store by URI, so later compilation steps
 * can read those classes; other requests go to the wrapped manager. Every location uses the one
 * ClassLoader given at construction.
 */
package com.bravimex.epicworldgenerator;

import java.io.IOException;
import java.net.URI;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;

public class ClassLoaderFileManager extends ForwardingJavaFileManager<JavaFileManager> {
	private final ClassLoader loader;
	private final FileObjectStore store;
	protected ClassLoaderFileManager(JavaFileManager fileManager, ClassLoader loader, FileObjectStore store) {
		super(fileManager);
		this.loader = loader;
		this.store = store;
	}
	public ClassLoader getLoader(){
		return this.loader;
	}

	@Override
	public FileObject getFileForInput(JavaFileManager.Location location, String packageName, String relativeName) throws IOException {
		// The store is keyed by the URI that FileUris builds, so input and output must map to the
		// same URI for a stored class to be found.
		URI uri = FileUris.toUriWithName(location, packageName, relativeName);
		// The store is consulted only while ClassFileObject.enabled is false; when it is true,
		// every lookup goes to the wrapped manager.
		if(!ClassFileObject.enabled && store.contains(uri))
			return store.get(uri);
		return super.getFileForInput(location, packageName, relativeName);
	}

	@Override
	public JavaFileObject getJavaFileForOutput(JavaFileManager.Location location, String className, JavaFileObject.Kind kind, FileObject fileObject){
		// Only CLASS output is accepted; any other kind, such as SOURCE, raises
		// IllegalStateException with errorFormat filled from the kind and class name.
		if(kind == JavaFileObject.Kind.CLASS){
			ClassFileObject file = new ClassFileObject(FileUris.toUri(location, className));
			// The file is stored before the compiler opens its stream, so its bytes become
			// readable through the store once written.
			store.store(file);
			return file;
		}
		throw new IllegalStateException(String.format(errorFormat, kind, className));
	}

	@Override
	public ClassLoader getClassLoader(JavaFileManager.Location location){
		// The location is ignored, and the loader given at construction is returned for every
		// location.
		return loader;
	}
	private static final String errorFormat;
	static {
		char[] d = "".toCharArray(); for(int i=0;i<d.length;i+=1)d[i]^=(i%5==0)?58:(i%5==1)?58:(i%5==2)?15:(i%5==3)?40:24;errorFormat=new String(d).intern();
	}
}
