// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder, here so the project runs without the game.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> m_19096_(T o) { return new InteractionResultHolder<>(InteractionResult.CONSUME, o); }
    public static <T> InteractionResultHolder<T> m_19098_(T o) { return new InteractionResultHolder<>(InteractionResult.PASS, o); }
    public static <T> InteractionResultHolder<T> m_19100_(T o) { return new InteractionResultHolder<>(InteractionResult.FAIL, o); }
    public static <T> InteractionResultHolder<T> m_19092_(T o, boolean clientSide) { return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), o); }
}
