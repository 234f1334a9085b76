// Stand-in for Forge's net.minecraftforge.gametest.PrefixGameTestTemplate, here so the project runs without the game.
package net.minecraftforge.gametest;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface PrefixGameTestTemplate {
    boolean value() default true;
}
