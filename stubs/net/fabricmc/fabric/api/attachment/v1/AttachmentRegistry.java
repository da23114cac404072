// Stand-in for the game's class (see README).
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Consumer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private AttachmentRegistry() {}

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> setup) {
        Builder<A> builder = new Builder<>();
        setup.accept(builder);
        // Unlike Fabric, which records each created type under its id, this stub keeps no registry
        // of types.
        return new AttachmentType<>(id, builder.codec, builder.syncCodec, builder.syncPredicate);
    }

    public static final class Builder<A> {
        private Codec<A> codec;
        private StreamCodec<A> syncCodec;
        private AttachmentSyncPredicate syncPredicate;

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<A> syncWith(StreamCodec<A> syncCodec, AttachmentSyncPredicate syncPredicate) {
            this.syncCodec = syncCodec;
            this.syncPredicate = syncPredicate;
            return this;
        }
    }
}
