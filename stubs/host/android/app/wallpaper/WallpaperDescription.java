package android.app.wallpaper;

/**
 * Stand-in for a platform class of Android 16 that Robolectric's wallpaper shadow names but the
 * Android 15 runtime lacks, so that the host can give the app its wallpaper.
 */
public final class WallpaperDescription {
}
