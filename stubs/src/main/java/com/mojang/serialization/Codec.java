// Stand-in for Mojang's DataFixerUpper Codec (host): the plug-in only names the type.
package com.mojang.serialization;

public interface Codec<A> {
}
