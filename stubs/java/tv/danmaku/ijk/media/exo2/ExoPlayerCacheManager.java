// Stand-in for GSYVideoPlayer's ExoPlayerCacheManager (tv.danmaku.ijk.media.exo2): names the ExoPlayer cache;
// the stand-in player fetches nothing.
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
