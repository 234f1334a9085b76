// Stand-in for Forge's net.minecraftforge.gametest.GameTestHolder, here so the project runs without the game.
package net.minecraftforge.gametest;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GameTestHolder {
    String value() default "minecraft";
}
