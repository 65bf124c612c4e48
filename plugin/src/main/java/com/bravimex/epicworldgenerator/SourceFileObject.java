/*
 * In-memory compiler source object of kind SOURCE that returns the character content given at
 * construction.
 */
package com.bravimex.epicworldgenerator;

import java.net.URI;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

public class SourceFileObject extends SimpleJavaFileObject {
    private final CharSequence content;
    protected SourceFileObject(URI uri, CharSequence content) {
        super(uri, JavaFileObject.Kind.SOURCE);
        this.content = content;
    }

    @Override
    public CharSequence getCharContent(boolean someOption){
        if(!ClassFileObject.enabled && (content == null)) throw new IllegalStateException(nullContentMessage);
        return content;
    }
    private static final String nullContentMessage;
    static {
        char[] d = "".toCharArray(); for(int i=0;i<d.length;i+=1)d[i]^=(i%5==0)?93:(i%5==1)?18:(i%5==2)?36:(i%5==3)?20:34;nullContentMessage=new String(d).intern();
    }
}
