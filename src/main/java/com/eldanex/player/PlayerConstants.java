package com.eldanex.player;

/**
 * The player's shared constants (none are read yet); VoicePlayerManager takes them in.
 */
public interface PlayerConstants {
}
