// Stand-in for Minecraft's net.minecraft.client.gui.Font, here so the project runs without the game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Widths come from this fixed table by character, not from glyph data in loaded font resources as
 * in the game's Font; any character not listed counts 6.
 */
public class Font {
    public final int lineHeight = 9;

    public static int charWidth(int codePoint) {
        if ("i!,.:;|'".indexOf(codePoint) >= 0) return 2;
        if ("l`".indexOf(codePoint) >= 0) return 3;
        if ("It[] ".indexOf(codePoint) >= 0) return 4;
        if ("fk\"()*<>{}".indexOf(codePoint) >= 0) return 5;
        return 6;
    }

    public int width(String text) { return text == null ? 0 : text.codePoints().map(Font::charWidth).sum(); }


    public int m_92852_(Component text) { return width(text.getString()); }

    public int m_92724_(FormattedCharSequence line) { return width(line.text()); }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String s : wrap(text.getString(), maxWidth)) lines.add(() -> s);
        return lines;
    }

    public List<String> wrap(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (width(joined) <= maxWidth) { line = joined; continue; }
                if (!line.isEmpty()) lines.add(line);
                line = word;
                while (width(line) > maxWidth && line.length() > 1) {
                    int cut = 1;
                    while (cut < line.length() && width(line.substring(0, cut + 1)) <= maxWidth) cut++;
                    lines.add(line.substring(0, cut));
                    line = line.substring(cut);
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
