/*
 * Defines compiling named classes into a ClassLoader that can load them. The overloads add a
 * parent loader and a DiagnosticCollector that gathers compiler messages. CompilationOptions holds
 * the option list, properties, an output directory and the FileObjectStore for file objects;
 * setOptions and getOptions keep the current options.
 */
package com.bravimex.epicworldgenerator;

import java.io.File;
import java.util.Collection;
import java.util.List;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;

public interface ClassCompiler {

    ClassLoader compile(CompilationOptions options, String... classNames);

    ClassLoader compile(ClassLoader parent, CompilationOptions options, String... classNames);

    ClassLoader compile(ClassLoader parent, CompilationOptions options, DiagnosticCollector<JavaFileObject> diagnosticCollector, String... classNames);

    void setOptions(CompilationOptions options);

    CompilationOptions getOptions();

    /**
     * Builds options for the given output directory.
     */
    CompilationOptions loadOptions(File outputDir);

    interface CompilationOptions {

        void addOption(String option);

        void addOptions(Collection<String> options);

        List<String> getOptionList();

        void setProperty(String key, String value);

        File getOutputDir();

        FileObjectStore getFileStore();

    }
}
