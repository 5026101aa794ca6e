package com.zenvono.datas

/**
 * The remote "YOUTUBE_CONFIGURE" value: the player parameters added to the video URL and the
 * height factors of the videos on tablets and phones.
 */
data class YoutubeConfigModel(
    var YOUTUBE_VIDEO_TYPE_URL: String = "&controls=0&autoplay=0&showinfo=0&modestbranding=1",
    var YOUTUBE_VIDEO_TABLET_HEIGHT_POWER: Float = 1.0f,
    var YOUTUBE_VIDEO_HEIGHT_POWER: Float = 1.0f
)
