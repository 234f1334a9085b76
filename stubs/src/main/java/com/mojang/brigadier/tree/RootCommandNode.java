// Stand-in for Mojang's brigadier com.mojang.brigadier.tree.RootCommandNode, here so the project runs without the game.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true, null); }

    @Override
    public String getName() { return ""; }
}
