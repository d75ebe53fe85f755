// Stand-in for Slidr (com.r0adkll.slidr): the swipe-to-close settings.
package com.r0adkll.slidr.model;

public class SlidrConfig {

    private boolean edge;
    /**
     * Defaults to HORIZONTAL, the only value this stub's SlidrPosition has; Slidr's own config
     * defaults to LEFT.
     */
    private SlidrPosition position = SlidrPosition.HORIZONTAL;
    private float edgeSize = 0.18f;

    public boolean isEdgeOnly() {
        return edge;
    }

    public SlidrPosition getPosition() {
        return position;
    }

    public float getEdgeSize() {
        return edgeSize;
    }

    public static class Builder {
        private final SlidrConfig config = new SlidrConfig();

        public Builder edge(boolean edge) {
            config.edge = edge;
            return this;
        }

        public Builder position(SlidrPosition position) {
            config.position = position;
            return this;
        }

        public Builder edgeSize(float edgeSize) {
            config.edgeSize = edgeSize;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
