/*
 * Loads the game's images and its single bitmap font into one lazily created shared holder, and
 * hands them out through getters. gI() builds the holder on first use, and the private constructor
 * runs load(). load() turns each file under gdx/ into a TextureRegion covering a whole Texture of
 * its own, and builds groups of files with loadArray from bare names and with frames from a base
 * name and a count. It then switches the font and a chosen set of textures from the default filter
 * to linear filtering. reload() frees the current resources and runs load() again on the same
 * instance, so the holder stays the same while its getters return new objects.
 */
package de.ixriza.piratesvszombies.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.ixriza.piratesvszombies.util.Disposables;

public class GameTextures {

    // Singleton
    private static GameTextures instance;
    public TextureRegion getArrowDownRed() {
        return arrowDownRed;
    }

    public TextureRegion getStoneplanklongbroke() {
        return stoneplanklongbroke;
    }

    /**
     * The first call loads every texture and the font at once, so it carries the whole load time.
     * It must happen where libGDX can create textures, on the rendering thread after the
     * application has started. Later calls return the same object and load nothing.
     */
    public static GameTextures gI() {
        if (instance == null) {
            instance = new GameTextures();
        }
        return instance;
    }

    /**
     * Every loaded field is replaced by a region on a new Texture. The previous textures and font
     * are disposed first, so regions or the font fetched before the call must not be drawn again;
     * callers fetch them again afterwards.
     */
    public void reload() {
        // Must come before load(): once load() has run, the fields hold the new resources, and
        // disposing the fields then would free those instead of the old ones.
        Disposables.disposeFields(this);
        load();
    }

    /**
     * Private, so gI() is the only way to an instance. Field initializers have already run when
     * load() is called here, so every array they set up is replaced before gI() hands the object
     * out.
     */
    private GameTextures() {
        load();
    }


    // Alleinstehende Texturen werden als TextureRegion angelegt.

    private BitmapFont font_1;
    /**
     * Filled in the order of the name list in load(). weaponSelectedButtons is derived from the
     * same names, so index i in both arrays belongs to the same button.
     */
    private TextureRegion[] weaponButtons = new TextureRegion[9];
    private TextureRegion[] weaponSelectedButtons = new TextureRegion[10];

    private TextureRegion weaponSelectBackground;

    private TextureRegion deko1, deko2, deko3;

    private TextureRegion cannon;

    /**
     * Animation frames numbered from 1 in the file names: zombiea1 lands at index 0 and zombiea9
     * at index 8.
     */
    private TextureRegion[] zombieA = new TextureRegion[9];
    private TextureRegion[] zombieB = new TextureRegion[10], zombieC = new TextureRegion[9];
    private TextureRegion isleA, isleB, isleC, isleD, woodPlankThick, arrowDownRed, woodPlankLong, stonePlankThick, head, hand;
    private TextureRegion guiButtonDown, guiButtonUp, weaponbar, startscreen, chaptercard, levelcard, parrotSit, ship, shipA, shipB, shipC, table;
    private TextureRegion[] crosses = new TextureRegion[2];
    private TextureRegion facebookButton, ixrizaButton;
    /**
     * Every array is replaced in load() by one as long as its list of names.
     */
    private TextureRegion[] coins = new TextureRegion[3], pirateCoins = new TextureRegion[3], hunter = new TextureRegion[7], captain = new TextureRegion[3] , parrotA = new TextureRegion[3], parrotB = new TextureRegion[4], pirate = new TextureRegion[4];
    /**
     * Unlike the arrays above, these start as null and receive their arrays only in load().
     */
    private TextureRegion[] teaching, roledcards;
    private TextureRegion splashScreen;

    private TextureRegion[] tableDeko;
    private TextureRegion[] buttonSet;

    private TextureRegion cloudA, cloudB, cloudC, cloudD;
    private TextureRegion waterA, waterB, waterC, waterD;
    private TextureRegion guiWinscreenWood;
    private TextureRegion buttonback, buttonStart;
    private TextureRegion woodPlankSmall;
    private TextureRegion selectionCircle;

    /**
     * Kept as a bare Texture rather than a region, unlike the other image fields, and getIsleTxt
     * hands it out that way.
     */
    private Texture isleTxt;

    private TextureRegion stoneplanklongbroke, stonePlankThickBroke;

    private TextureRegion woodBoxSmall, woodBoxBig, woodPlank, barrel, crosshair, stonePlankSmall, stonePlankSmallBroke;

    private TextureRegion steelBoxSmall, steelBoxBig, steelPlank;

    private TextureRegion stoneBoxSmall, stoneBoxBig, stonePlank, stonePlankLong, buttoncancel;

    private TextureRegion cannonball;
    private TextureRegion pixel;

    private TextureRegion voodooBall, voodooSwirl;
    private TextureRegion stoneBoxSmallBroke, stoneBoxBigBroke, stonePlankBroke;

    private TextureRegion fuse,poof;
    private TextureRegion bulletA, bulletB;


    /**
     * Each single image gets its own Texture, so a region always covers the whole file and each
     * file becomes a separate texture. The Texture constructor reads the file at once and throws
     * if it cannot load it. That ends load() early, and the fields after the failing line keep
     * their previous values, which are null on the first load.
     */
    private void load() {
        // Hier neue TextureRegions anlegen und mit Texturen belegen
        // Erster Parameter ist immer der jeweilige Bildpfad,
        // also z.b. "gdx/watera.png"

        waterA = new TextureRegion(new Texture(Gdx.files.internal("gdx/watera.png")));
        waterB = new TextureRegion(new Texture(Gdx.files.internal("gdx/waterb.png")));
        waterC = new TextureRegion(new Texture(Gdx.files.internal("gdx/waterc.png")));
        waterD = new TextureRegion(new Texture(Gdx.files.internal("gdx/waterd.png")));
        buttonback = new TextureRegion(new Texture(Gdx.files.internal("gdx/buttonback.png")));
        woodPlankThick = new TextureRegion(new Texture(Gdx.files.internal("gdx/woodplankthick.png")));
        stonePlankThick = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneplankthick.png")));
        isleA = new TextureRegion(new Texture(Gdx.files.internal("gdx/islea.png")));
        isleB = new TextureRegion(new Texture(Gdx.files.internal("gdx/isleb.png")));
        isleC = new TextureRegion(new Texture(Gdx.files.internal("gdx/islec.png")));
        isleD = new TextureRegion(new Texture(Gdx.files.internal("gdx/isled.png")));
        cloudA = new TextureRegion(new Texture(Gdx.files.internal("gdx/clouda.png")));
        cloudB = new TextureRegion(new Texture(Gdx.files.internal("gdx/cloudb.png")));
        cloudC = new TextureRegion(new Texture(Gdx.files.internal("gdx/cloudc.png")));
        poof = new TextureRegion(new Texture(Gdx.files.internal("gdx/poof.png")));
        guiWinscreenWood = new TextureRegion(new Texture(Gdx.files.internal("gdx/winscreenwood.png")));
        cloudD = new TextureRegion(new Texture(Gdx.files.internal("gdx/cloudd.png")));
        arrowDownRed = new TextureRegion(new Texture(Gdx.files.internal("gdx/arrowdownred.png")));
        isleTxt = new Texture(Gdx.files.internal("gdx/isletxt.png"));
        woodBoxSmall = new TextureRegion(new Texture(Gdx.files.internal("gdx/woodboxsmall.png")));
        woodBoxBig = new TextureRegion(new Texture(Gdx.files.internal("gdx/woodboxbig.png")));
        woodPlank = new TextureRegion(new Texture(Gdx.files.internal("gdx/woodplank.png")));
        barrel = new TextureRegion(new Texture(Gdx.files.internal("gdx/barrel.png")));
        stonePlankThickBroke = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneplankthickbroke.png")));
        crosshair = new TextureRegion(new Texture(Gdx.files.internal("gdx/crosshair.png")));
        steelBoxSmall = new TextureRegion(new Texture(Gdx.files.internal("gdx/steelboxsmall.png")));
        steelBoxBig = new TextureRegion(new Texture(Gdx.files.internal("gdx/steelboxbig.png")));
        steelPlank = new TextureRegion(new Texture(Gdx.files.internal("gdx/steelplank.png")));
        head = new TextureRegion(new Texture(Gdx.files.internal("gdx/head.png")));
        pixel = new TextureRegion(new Texture(Gdx.files.internal("gdx/pixel.png")));
        bulletA = new TextureRegion(new Texture(Gdx.files.internal("gdx/bulleta.png")));
        bulletB = new TextureRegion(new Texture(Gdx.files.internal("gdx/bulletb.png")));
        buttoncancel = new TextureRegion(new Texture(Gdx.files.internal("gdx/buttoncancel.png")));
        buttonStart = new TextureRegion(new Texture(Gdx.files.internal("gdx/buttonstart.png")));
        stoneBoxSmall = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneboxsmall.png")));
        stonePlankLong = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneplanklong.png")));
        stoneBoxBig = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneboxbig.png")));
        stonePlank = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneplank.png")));
        stoneplanklongbroke = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneplanklongbroke.png")));
        voodooBall = new TextureRegion(new Texture(Gdx.files.internal("gdx/voodooball.png")));
        voodooSwirl = new TextureRegion(new Texture(Gdx.files.internal("gdx/voodooswirl.png")));
        stoneBoxSmallBroke = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneboxsmallbroke.png")));
        stoneBoxBigBroke = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneboxbigbroke.png")));
        stonePlankBroke = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneplankbroke.png")));
        cannonball = new TextureRegion(new Texture(Gdx.files.internal("gdx/cannonball.png")));
        selectionCircle = new TextureRegion(new Texture(Gdx.files.internal("gdx/selectioncircle.png")));
        weaponbar = new TextureRegion(new Texture(Gdx.files.internal("gdx/weaponbar.png")));
        woodPlankSmall = new TextureRegion(new Texture(Gdx.files.internal("gdx/woodplanksmall.png")));
        stonePlankSmall = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneplanksmall.png")));
        stonePlankSmallBroke = new TextureRegion(new Texture(Gdx.files.internal("gdx/stoneplanksmallbroke.png")));
        parrotSit = new TextureRegion(new Texture(Gdx.files.internal("gdx/parrotsit.png")));
        guiButtonUp = new TextureRegion(new Texture(Gdx.files.internal("gdx/guibuttonup.png")));
        guiButtonDown = new TextureRegion(new Texture(Gdx.files.internal("gdx/guibuttondown.png")));
        splashScreen = new TextureRegion(new Texture(Gdx.files.internal("gdx/splashscreen.png")));
        // Glyph layout comes from font.fnt and the glyph image from font.png; false leaves the
        // glyphs unflipped, the setting for a y-up camera.
        font_1 = new BitmapFont(Gdx.files.internal("fnt/font.fnt"), Gdx.files.internal("fnt/font.png"), false);
        // Linear filtering smooths the glyph edges when text is scaled; under the default nearest
        // filter, scaled text shows blocky pixels.
        font_1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        facebookButton = new TextureRegion(new Texture(Gdx.files.internal("gdx/facebook.png")));
        ixrizaButton = new TextureRegion(new Texture(Gdx.files.internal("gdx/piggslbutton.png")));
        weaponSelectBackground = new TextureRegion(new Texture(Gdx.files.internal("gdx/guiweaponselect.png")));

        // Bare names only: loadArray adds the gdx/ folder and the .png ending, so
        // "guibuttoncannon" becomes gdx/guibuttoncannon.png. The list is kept in a local because
        // the selected variants further down are derived from it.
        String names[] = {"guibuttoncannon", "guibuttonvoodoo", "guibuttonbarrel", "guibuttonguna", "guibuttongunb", "guibuttongunc", "guibuttonparrota", "guibuttonparrotb", "guibuttonquestion"};
        weaponButtons = loadArray(names);
        // Index 0 is the torso file, and indices 1 and 2 are the two wing files.
        parrotA = loadArray(new String[] {"parrotatorso", "parrotwinga", "parrotwingb"});
        // Indices follow this list, from 0 for buttonreturn to 8 for buttonok. Entry 1 is a
        // Texture of its own, separate from the one held by the buttoncancel field even though
        // both read the same file.
        buttonSet = loadArray(new String[] {"buttonreturn", "buttoncancel", "buttonstop", "buttoncontinue", "buttonnext", "buttonsoundon", "buttonsoundoff", "buttoninfo", "buttonok"});
        pirateCoins = loadArray(new String[] {"coinpiratea", "coinpirateb", "coinpiratec"});
        woodPlankLong = new TextureRegion(new Texture(Gdx.files.internal("gdx/woodplanklong.png")));
        hand = new TextureRegion(new Texture(Gdx.files.internal("gdx/hand.png")));
        coins  = loadArray(new String[] {"coina", "coinb", "coinc"});
        fuse = new TextureRegion(new Texture(Gdx.files.internal("gdx/fuse.png")));
        ship = new TextureRegion(new Texture(Gdx.files.internal("gdx/ship.png")));
        shipA = new TextureRegion(new Texture(Gdx.files.internal("gdx/shipa.png")));
        shipB = new TextureRegion(new Texture(Gdx.files.internal("gdx/shipb.png")));
        shipC = new TextureRegion(new Texture(Gdx.files.internal("gdx/shipc.png")));
        cannon = new TextureRegion(new Texture(Gdx.files.internal("gdx/cannon.png")));
        table = new TextureRegion(new Texture(Gdx.files.internal("gdx/table.png")));
        chaptercard = new TextureRegion(new Texture(Gdx.files.internal("gdx/chaptercard.png")));
        levelcard = new TextureRegion(new Texture(Gdx.files.internal("gdx/levelcard.png")));
        startscreen = new TextureRegion(new Texture(Gdx.files.internal("gdx/startscreen.png")));
        deko1 = new TextureRegion(new Texture(Gdx.files.internal("gdx/deko1.png")));
        deko2 = new TextureRegion(new Texture(Gdx.files.internal("gdx/deko2.png")));
        deko3 = new TextureRegion(new Texture(Gdx.files.internal("gdx/deko3.png")));
        // frames("zombiea", 9) yields zombiea1 to zombiea9, so these nine files end up at indices
        // 0 to 8. The next lines follow the same scheme with their own counts.
        zombieA = loadArray(frames("zombiea", 9));
        zombieB = loadArray(frames("zombieb", 10));
        zombieC = loadArray(frames("zombiec", 9));
        hunter = loadArray(frames("hunter", 7));
        captain = loadArray(frames("captain", 3));
        pirate = loadArray(frames("pirate", 4));
        // Order is torso, two wings, then belt, at indices 0 to 3.
        parrotB = loadArray(new String[] {"parrotbtorso", "parrotbwinga", "parrotbwingb", "parrotbbelt"});
        crosses = loadArray(new String[] {"crossa", "crossb"});
        roledcards = loadArray(new String[] {"roledcarda", "roledcardb"});
        tableDeko = loadArray(new String[] {"tabledekoa", "tabledekob", "tabledekoc"});
        teaching = loadArray(new String[] {"teachinga", "teachingb", "teachingc", "teachingd", "teachinge", "teachingf", "teachingg", "teachingh"});
        // Built after names so each weapon button name gets a "sel" suffix in the same position.
        // For example, guibuttoncannon becomes guibuttoncannonsel, loaded from
        // gdx/guibuttoncannonsel.png as index 0.
        String selectedNames[] = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            selectedNames[i] = names[i] + "sel";
        }
        weaponSelectedButtons = loadArray(selectedNames);

        // Allgemeine Texturfilter
        font_1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);

        // Only the textures passed here and the font switch to linear filtering; every other
        // texture keeps the libGDX default, nearest, and shows hard pixel edges when scaled. These
        // calls must follow the assignments above, or they would touch the previous textures or
        // skip still-null fields.
        filterLinear(coins);
        filterLinear(tableDeko);
        filterLinear(hunter);
        filterLinear(captain);
        filterLinear(pirate);
        filterLinear(pirate);
        filterLinear(guiButtonDown);
        filterLinear(guiButtonUp);
        filterLinear(levelcard);
        filterLinear(ship);
        filterLinear(isleD);
        filterLinear(crosses);
        filterLinear(head);
    }

    public TextureRegion getHand() {
        return hand;
    }

    public TextureRegion getHead() {
        return head;
    }

    /**
     * The filter is set on the Texture behind the region, so it affects every region sharing that
     * Texture. Here each region owns its Texture, so only that image changes. A null region is
     * ignored.
     */
    private void filterLinear(TextureRegion texture) {
        if (texture != null) {
            texture.getTexture().setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
        }
    }
    /**
     * Ignores a null array and null entries, and an empty array changes nothing. Each remaining
     * entry goes through the single-region overload.
     */
    private void filterLinear(TextureRegion textures[]) {
        if (textures != null) {
            for (int i = 0; i < textures.length; i++) {
                if (textures[i] != null) {
                    filterLinear (textures[i]);
                }
            }
        }
    }

    public TextureRegion getButtonback() {
        return buttonback;
    }

    public TextureRegion getWoodPlankSmall() {
        return woodPlankSmall;
    }

    public TextureRegion getStonePlankSmall() {
        return stonePlankSmall;
    }

    public TextureRegion getStonePlankSmallBroke() {
        return stonePlankSmallBroke;
    }

    public TextureRegion getStonePlankThickBroke() {
        return stonePlankThickBroke;
    }

    public TextureRegion getStonePlankThick() {
        return stonePlankThick;
    }

    public TextureRegion getWoodPlankThick() {
        return woodPlankThick;
    }

    public TextureRegion getStonePlankLong() {
        return stonePlankLong;
    }

    /**
     * Three regions, tabledekoa to tabledekoc at indices 0 to 2, all linear-filtered in load().
     */
    public TextureRegion[] getTableDeko() {
        return tableDeko;
    }

    /**
     * The names of numbered frames, for example "hunter1" to "hunter7".
     */
    private String[] frames(String name, int count) {
        String names[] = new String[count];
        for (int i = 0; i < count; i++) {
            // Numbering starts at 1, not 0: frames("captain", 3) gives captain1, captain2,
            // captain3. A count of 0 gives an empty array, and a negative count makes the
            // allocation above throw NegativeArraySizeException.
            names[i] = name + (i + 1);
        }
        return names;
    }

    /**
     * Returns an array exactly as long as paths, with region i loaded from gdx/ plus paths[i] plus
     * .png. For example, {"coina", "coinb"} loads gdx/coina.png into index 0 and gdx/coinb.png
     * into index 1. An empty list yields an empty array and creates no texture.
     */
    private TextureRegion[] loadArray(String paths[]) {
        TextureRegion regions[] = new TextureRegion[paths.length];

        for (int i = 0; i < paths.length; i++) {
            regions[i] = new TextureRegion(new Texture(Gdx.files.internal("gdx/" + paths[i] + ".png")));
        }
        return regions;
    }

    public TextureRegion getShipA() {
        return shipA;
    }

    public TextureRegion getShip() {
        return ship;
    }

    public TextureRegion getCannon() {
        return cannon;
    }

    public TextureRegion getWaterA() {
        return waterA;
    }

    public TextureRegion getWaterB() {
        return waterB;
    }

    public TextureRegion getWaterC() {
        return waterC;
    }

    public TextureRegion getWaterD() {
        return waterD;
    }

    public TextureRegion getIsleA() {
        return isleA;
    }

    public TextureRegion getIsleB() {
        return isleB;
    }

    public TextureRegion getIsleC() {
        return isleC;
    }

    public TextureRegion getIsleD() {
        return isleD;
    }

    public TextureRegion getCloudA() {
        return cloudA;
    }

    public TextureRegion getCloudB() {
        return cloudB;
    }

    public TextureRegion getCloudC() {
        return cloudC;
    }

    public TextureRegion getCloudD() {
        return cloudD;
    }

    /**
     * Hands out the Texture itself. After reload() the field holds a different object, so a
     * reference kept from before must be fetched again.
     */
    public Texture getIsleTxt() {
        return isleTxt;
    }

    public TextureRegion getWoodBoxSmall() {
        return woodBoxSmall;
    }

    public TextureRegion getWoodBoxBig() {
        return woodBoxBig;
    }

    public TextureRegion getWoodPlank() {
        return woodPlank;
    }

    public TextureRegion getBarrel() {
        return barrel;
    }

    public TextureRegion getSteelBoxSmall() {
        return steelBoxSmall;
    }

    public TextureRegion getSteelBoxBig() {
        return steelBoxBig;
    }

    public TextureRegion getSteelPlank() {
        return steelPlank;
    }

    public TextureRegion getStoneBoxSmall() {
        return stoneBoxSmall;
    }

    public TextureRegion getStoneBoxBig() {
        return stoneBoxBig;
    }

    public TextureRegion getStonePlank() {
        return stonePlank;
    }

    /**
     * Returns the array itself, not a copy, so writing into it changes what every later caller of
     * this getter sees, until reload() puts a new array in place.
     */
    public TextureRegion[] getZombieA() {
        return zombieA;
    }

    public TextureRegion[] getHunter() {
        return hunter;
    }

    /**
     * Reads the same field as getCannonball below; both return the identical region.
     */
    public TextureRegion getCannonBall() {
        return cannonball;
    }

    public TextureRegion getPoof() {
        return poof;
    }

    public TextureRegion getCannonball() {
        return cannonball;
    }

    public TextureRegion getStoneBoxSmallBroke() {
        return stoneBoxSmallBroke;
    }

    public TextureRegion getStoneBoxBigBroke() {
        return stoneBoxBigBroke;
    }

    public TextureRegion getStonePlankBroke() {
        return stonePlankBroke;
    }

    public TextureRegion getWeaponSelectBackground() {
        return weaponSelectBackground;
    }

    public TextureRegion getSelectionCircle() {
        return selectionCircle;
    }

    /**
     * Replaces the region that getSelectionCircle returns; the next reload() overwrites whatever
     * was set here with a newly loaded region.
     */
    public void setSelectionCircle(TextureRegion selectionCircle) {
        this.selectionCircle = selectionCircle;
    }

    public TextureRegion getFuse() {
        return fuse;
    }

    public TextureRegion getVoodooBall() {
        return voodooBall;
    }

    public TextureRegion getVoodooSwirl() {
        return voodooSwirl;
    }

    public TextureRegion getCrosshair() {
        return crosshair;
    }

    public TextureRegion getBulletA() {
        return bulletA;
    }

    public TextureRegion getPixel() {
        return pixel;
    }

    public TextureRegion getBulletB() {
        return bulletB;
    }

    public TextureRegion[] getParrotA() {
        return parrotA;
    }

    public TextureRegion getButtoncancel() {
        return buttoncancel;
    }

    /**
     * After reload() this is a new BitmapFont, so a font fetched earlier must not be drawn with
     * again.
     */
    public BitmapFont getFont_1() {
        return font_1;
    }

    /**
     * Same length and order as getWeaponButtons: entry i holds the "sel" file derived from weapon
     * button name i.
     */
    public TextureRegion[] getWeaponSelectedButtons() {
        return weaponSelectedButtons;
    }

    /**
     * Unlike gI(), this never creates the holder; it returns null until gI() has been called once.
     */
    public static GameTextures getInstance() {
        return instance;
    }

    public TextureRegion getDeko1() {
        return deko1;
    }

    public TextureRegion getDeko2() {
        return deko2;
    }

    public TextureRegion getDeko3() {
        return deko3;
    }

    public TextureRegion[] getWeaponButtons() {
        return weaponButtons;
    }

    public TextureRegion getGuiButtonUp() {
        return guiButtonUp;
    }

    public TextureRegion getGuiButtonDown() {
        return guiButtonDown;
    }

    public TextureRegion getWeaponbar() {
        return weaponbar;
    }

    public TextureRegion[] getZombieB() {
        return zombieB;
    }

    public TextureRegion[] getZombieC() {
        return zombieC;
    }

    /**
     * Index order is that of the name list in load(), for example 0 for buttonreturn and 8 for
     * buttonok.
     */
    public TextureRegion[] getButtonSet() {
        return buttonSet;
    }

    public TextureRegion[] getParrotB() {
        return parrotB;
    }

    /**
     * Frames captain1 to captain3 at indices 0 to 2, linear-filtered in load().
     */
    public TextureRegion[] getCaptain() {
        return captain;
    }

    public TextureRegion[] getPirate() {
        return pirate;
    }

    public TextureRegion getSplashScreen() {
        return splashScreen;
    }

    public TextureRegion getShipB() {
        return shipB;
    }

    public TextureRegion getShipC() {
        return shipC;
    }

    public TextureRegion getParrotSit() {
        return parrotSit;
    }

    public TextureRegion getTable() {
        return table;
    }

    public TextureRegion getChaptercard() {
        return chaptercard;
    }

    /**
     * Two regions, crossa at index 0 and crossb at index 1, both linear-filtered in load().
     */
    public TextureRegion[] getCrosses() {
        return crosses;
    }

    public TextureRegion getLevelcard() {
        return levelcard;
    }

    /**
     * Three regions, coina to coinc in index order, linear-filtered; getPirateCoins returns a
     * separate set.
     */
    public TextureRegion[] getCoins() {
        return coins;
    }

    public TextureRegion getFacebookButton() {
        return facebookButton;
    }

    public TextureRegion getIxrizaButton() {
        return ixrizaButton;
    }

    public TextureRegion getWoodPlankLong() {
        return woodPlankLong;
    }

    public TextureRegion[] getRoledcards() {
        return roledcards;
    }

    /**
     * Eight regions, teachinga to teachingh at indices 0 to 7, under the default filter.
     */
    public TextureRegion[] getTeaching() {
        return teaching;
    }

    public TextureRegion getStartscreen() {
        return startscreen;
    }

    public TextureRegion getButtonStart() {
        return buttonStart;
    }

    public TextureRegion getGuiWinscreenWood() {
        return guiWinscreenWood;
    }

    /**
     * Three regions, coinpiratea to coinpiratec at indices 0 to 2. They keep the default filter
     * because load() does not pass them to filterLinear.
     */
    public TextureRegion[] getPirateCoins() {
        return pirateCoins;
    }
}
