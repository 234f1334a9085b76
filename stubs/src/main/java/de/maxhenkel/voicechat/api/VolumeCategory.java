// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.VolumeCategory, here so the project runs without the game.
package de.maxhenkel.voicechat.api;

/**
 * Unlike the voice chat API, this stub has no icon and no setIcon.
 */
public record VolumeCategory(String getId, String getName, String getDescription) {
    public static final class Builder {
        private String id;
        private String name;
        private String description;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public VolumeCategory build() {
            if (id == null || name == null) throw new IllegalStateException("A volume category needs an id and a name");
            return new VolumeCategory(id, name, description);
        }
    }
}
