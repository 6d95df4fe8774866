package net.galnoren.android.txiicha.activity

/**
 * Starts playback and shows the controls once the media is prepared.
 */
internal class PreparedListener (val controller: PlayerController) : android.media.MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: android.media.MediaPlayer) {

        // The controller shown here is a PlayerController, so it stays visible until toggled.
        mediaPlayer.start()

        controller.show()
    }
}
