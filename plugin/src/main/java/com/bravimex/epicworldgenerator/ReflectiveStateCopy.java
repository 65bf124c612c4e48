/*
 * Copies the non-static fields declared directly on BiomeConfig from another BiomeConfig into this
 * instance using reflection. Fields declared only on superclasses of BiomeConfig, or on this
 * subclass, are not copied.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectiveStateCopy extends BiomeConfig implements Serializable
{
    public void copyFieldsFrom(BiomeConfig reflector) 
    {
        try {
            
        final Field[] funkyFields = BiomeConfig.class.getDeclaredFields();
        final Class funkyClass = BiomeConfig.class;
        
        Field[] arrayOfField;
        int length = (arrayOfField = funkyFields).length;
        for (int f = 0; f < length; f++)
        {
            Field field;
            //Skip statics
            if (Modifier.isStatic((field = arrayOfField[f]).getModifiers()))
            {
                continue;
            }

            field.setAccessible(true);
            // Fields whose name contains "this" are neither read nor written.
            if (!field.getName().contains("this"))
                    {
            final Object value = field.get(reflector);
            final Field thisField = funkyClass.getDeclaredField(field.getName());
            thisField.setAccessible(true);
            thisField.set(this, value);
                    }
        }
    } catch (Exception e) {
        // A reflective failure ends the loop early, so fields before the failing one stay copied
        // and the later ones keep their old values.
        e.printStackTrace();
    }
}
}
