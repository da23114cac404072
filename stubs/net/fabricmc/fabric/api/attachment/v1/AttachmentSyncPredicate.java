// Stand-in for the game's class (see README).
package net.fabricmc.fabric.api.attachment.v1;

public enum AttachmentSyncPredicate {
    ALL;

    public static AttachmentSyncPredicate all() {
        return ALL;
    }
}
