// Stand-in for Forge's net.minecraftforge.fml.event.IModBusEvent, here so the project runs without the game.
package net.minecraftforge.fml.event;

public interface IModBusEvent { }
