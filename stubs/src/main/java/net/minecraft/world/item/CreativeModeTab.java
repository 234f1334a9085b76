// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab, here so the project runs without the game.
package net.minecraft.world.item;

/** Only named through its keys in CreativeModeTabs; Forge's ModLoader keeps the contents. */
public class CreativeModeTab { }
