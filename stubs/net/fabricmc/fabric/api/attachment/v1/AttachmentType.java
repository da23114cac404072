// Stand-in for the game's class (see README).
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/** What the builder was given; a null codec means not saved, a null sync codec not synced. */
public record AttachmentType<A>(Identifier id, Codec<A> persistenceCodec, StreamCodec<A> syncCodec,
                                AttachmentSyncPredicate syncPredicate) {
}
