// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.DynamicOps, here so the project runs without the game.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<Map<String, T>> getMapValues(T input);
}
