package de.ixriza.parrot_pirate;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
