/*
 * Stand-in for libffmpeg, the audio/video decoding library that the players load before their own
 * library (System.loadLibrary("ffmpeg") in RtpMobilePlayer and StreamingPlayer). The project
 * declares no native method of its own in it: the players' stand-ins (mediaplayer.c, ggmedia.c)
 * decode nothing, so this library is empty.
 */
