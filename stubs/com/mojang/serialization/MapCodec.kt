// Stand-in for DataFixerUpper's MapCodec (not the real library): it keeps the factory it is built from.
package com.mojang.serialization

class MapCodec<A>(val factory: Any)
