/*
 * Stand-in for the Baidu map SDK 2.x drawing style (com.baidu.mapapi.map.Symbol) with its colour (an inner
 * class, made as symbol.new Color(..)) and outline (Stroke).
 */
package com.baidu.mapapi.map;

public class Symbol {
    Color color;
    int width;
    Stroke stroke;

    public class Color {
        final int argb;

        public Color(int argb) {
            this.argb = argb;
        }

        public Color(int alpha, int red, int green, int blue) {
            this.argb = android.graphics.Color.argb(alpha, red, green, blue);
        }
    }

    public static class Stroke {
        final int width;
        final Color color;

        public Stroke(int width, Color color) {
            this.width = width;
            this.color = color;
        }
    }

    public void setLineSymbol(Color color, int width) {
        this.color = color;
        this.width = width;
    }

    public void setSurface(Color color, int filled, int width, Stroke stroke) {
        this.color = color;
        this.width = width;
        this.stroke = stroke;
    }
}
