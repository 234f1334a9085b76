// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTest, here so the project runs without the game.
package net.minecraft.gametest.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a static method taking a GameTestHelper as a game test. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    /** Ticks the test may run before it fails as timed out. */
    int m_177042_() default 100;

    /** The batch the test runs in. */
    String m_177043_() default "defaultBatch";

    /** The template (scene) the test is built on. */
    String m_177046_() default "";

    /** Forge: the namespace of the template; empty means the holder's mod id. */
    String templateNamespace() default "";
}
