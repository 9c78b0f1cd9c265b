/*
 * Loads each sound effect and both music tracks from the internal mfx folder behind a lazily
 * created singleton reached through gI(). Playback through play is dropped while muted or within
 * 100 ms of the last accepted play, with one lastplayed timestamp shared by all sounds. isAllowed
 * and reportPlayed let callers apply that same throttle to playback of their own. The mute flag is
 * read from and saved to SaveManager, and reload swaps in a freshly loaded instance.
 */
package de.ixriza.piratesvszombies.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import de.ixriza.piratesvszombies.game.SaveManager;

public class Sounds {
    public Sound explosion;
    public Music mainTheme;
    public Sound paper;
    public Sound fuse;
    public Sound cannonball;
    public Sound cannon;
    public Sound guna;
    public Sound gunb;
    public Sound gunc;
    public Sound stonedestruct;
    public Sound wooddestruct;
    public Sound pirateargh;
    public Sound zombiehita;
    public Sound zombiehitb;
    public Sound zombiegroana;
    public Sound zombiegroanb;
    public Sound buttonweapon;
    /**
     * Both iterators hold the index returned last; starting at 0, the first call returns index 1.
     */
    int woodSoundIterator = 0;
    int stoneSoundIterator = 0;
    public Music ocean;
    /**
     * Minimum gap in milliseconds between accepted plays, compared against
     * System.currentTimeMillis().
     */
    private final long deltaS = 100;
    /**
     * Starts at 0, so the first play is never throttled.
     */
    long lastplayed;

    public Sound[] woodSounds = new Sound[2];
    public Sound[] stoneSounds = new Sound[2];
    public Sound buttonClick;
    public Sound squish;
    public Sound parrot;
    public Sound clink;
    public Sound addpoints;
    public Sound swirl;
    public Sound scorecount;
    public Sound coinclinc;
    public Sound gamewon;

    private boolean isMute;

    private static Sounds instance;

    /**
     * The first call builds the instance, which loads audio through Gdx.app, so it must come after
     * the application has started.
     */
    public static Sounds gI() {
        if (instance == null)
            instance = new Sounds();
        return instance;
    }

    private Sounds() {
        buttonClick = loadSoundMp3("buttonclick");
        squish = loadSoundMp3("squish");
        parrot = loadSoundMp3("parrot");
        clink = loadSoundMp3("clink");
        addpoints = loadSoundMp3("addpoints");
        swirl = loadSoundMp3("swirl");
        scorecount = loadSoundMp3("scorecount");
        coinclinc = loadSoundMp3("coinclinc");
        gamewon = loadSoundMp3("gamewon");
        explosion = loadSoundMp3("explosion");
        paper = loadSoundMp3("paper");
        fuse = loadSoundMp3("fuse");
        cannonball = loadSoundMp3("cannonball");
        cannon = loadSoundMp3("cannon");
        guna = loadSoundMp3("guna");
        gunb = loadSoundMp3("gunb");
        gunc = loadSoundMp3("gunc");
        stonedestruct = loadSoundMp3("stonedestruct");
        wooddestruct = loadSoundMp3("wooddestruct");
        pirateargh = loadSoundMp3("pirateargh");
        zombiehita = loadSoundMp3("zombiehita");
        zombiehitb = loadSoundMp3("zombiehitb");
        zombiegroana = loadSoundMp3("zombiegroana");
        zombiegroanb = loadSoundMp3("zombiegroanb");
        buttonweapon = loadSoundMp3("buttonweapon");
        woodSounds[0] = loadSoundMp3("wooda");
        woodSounds[1] = loadSoundMp3("woodb");
        stoneSounds[0] = loadSoundMp3("stonea");
        stoneSounds[1] = loadSoundMp3("stoneb");
        mainTheme = Gdx.app.getAudio().newMusic(Gdx.files.internal("mfx/maintheme.mp3"));
        ocean = Gdx.app.getAudio().newMusic(Gdx.files.internal("mfx/ocean.mp3"));
        // Reads the saved mute setting so it applies before the first play.
        isMute = SaveManager.gI().getMute();
    }

    public Sound getNextWoodSound() {
        // With two entries the index alternates 0, 1, 0, so consecutive hits never repeat the same
        // clip.
        woodSoundIterator += 1;
        woodSoundIterator %= woodSounds.length;
        return woodSounds[woodSoundIterator];
    }

    public Sound getNextStoneSound() {
        stoneSoundIterator += 1;
        stoneSoundIterator %= stoneSounds.length;
        return stoneSounds[stoneSoundIterator];
    }

    private Sound loadSoundMp3(String path) {
        return Gdx.app.getAudio().newSound(Gdx.files.internal("mfx/"+path+".mp3"));
    }

    private Sound loadSoundWav(String path) {
        return Gdx.app.getAudio().newSound(Gdx.files.internal("mfx/"+path+".wav"));
    }

    /**
     * Disposes the sounds of the previous instance and loads every sound again into a new
     * instance. Its lastplayed starts at 0, so the next play is not throttled.
     */
    public static void reload()
    {
        if (instance != null)
            Disposables.disposeFields(instance);
        instance = new Sounds();
    }

    public long play(Sound s)
    {
        // Returns -1 when the play is dropped, otherwise the id from Sound.play. Example: an
        // accepted play at 1000 ms blocks a call at 1080 (gap 80) but passes one at 1101 (gap
        // 101).
        if(!isMute && System.currentTimeMillis()-lastplayed>deltaS) {
            lastplayed = System.currentTimeMillis();
            return s.play();
        }
        else
            return -1;
    }
    public long play(Sound s, boolean override)
    {
        // override skips only the time check, not mute, and still resets lastplayed, so it delays
        // the plays after it.
        if(!isMute && (System.currentTimeMillis()-lastplayed>deltaS || override)) {
            lastplayed = System.currentTimeMillis();
            return s.play();
        }
        else
            return -1;
    }
    public boolean isAllowed()
    {
        // Checks only the time gap and ignores mute.
        return System.currentTimeMillis()-lastplayed>deltaS;
    }
    public void reportPlayed()
    {
        lastplayed = System.currentTimeMillis();
    }

    public void setMute(boolean isMute)
    {
        this.isMute = isMute;
        SaveManager.gI().setMute(isMute);
        // Only mainTheme is stopped here; unmuting starts no music.
        if(isMute)
            mainTheme.stop();
    }

    public boolean isMute() {
        return isMute;
    }
}
