package de.ixriza.piratesvszombies.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import java.lang.reflect.Field;

/**
 * Frees what the fields of a loader hold, so loading again does not leak the previous set.
 */
public final class Disposables {

    private Disposables() {
    }

    /**
     * Disposes every Disposable held by one of the owner's own fields, alone or in an array, and
     * the Texture of every TextureRegion.
     */
    public static void disposeFields(Object owner) {
        for (Field field : owner.getClass().getDeclaredFields()) {
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(owner);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            for (Object item : value instanceof Object[] ? (Object[]) value : new Object[] {value}) {
                if (item instanceof TextureRegion)
                    item = ((TextureRegion) item).getTexture();
                if (item instanceof Disposable)
                    ((Disposable) item).dispose();
            }
        }
    }
}
