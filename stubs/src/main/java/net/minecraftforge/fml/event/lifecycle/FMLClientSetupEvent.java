// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent, here so the project runs without the game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent { }
