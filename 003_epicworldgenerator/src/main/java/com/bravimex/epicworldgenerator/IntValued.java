package com.bravimex.epicworldgenerator;

public interface IntValued extends ValueSource {
   int getValue();
}
