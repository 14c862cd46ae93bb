/*
 * Single-constant DialogFeature naming the share-story platform action and the minimum version it
 * needs.
 */
package app.core;

public enum ShareStoryAction implements com.facebook.internal.DialogFeature {
    SHARE_STORY_ASSET;

    @Override
    public final int getMinVersion() {
        return 20170417;
    }

    @Override
    public final String getAction() {
        return "com.facebook.platform.action.request.SHARE_STORY";
    }
}
