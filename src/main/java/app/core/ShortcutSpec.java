package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.PersistableBundle;
import androidx.core.app.Person;
import androidx.core.content.LocusIdCompat;
import androidx.core.graphics.drawable.IconCompat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The launcher shortcut that ShortcutPrompt asks to pin, field by field as it fills and reads them
 * (the fields of androidx's ShortcutInfoCompat, which keeps them to itself).
 */
public class ShortcutSpec {
    public Context context;
    public String id;
    public CharSequence label;
    public CharSequence longLabel;
    public CharSequence disabledMessage;
    public Intent[] intents;
    public IconCompat icon;
    public ComponentName activity;
    public Set<String> categories;
    public int rank;
    public PersistableBundle extras;
    public Person[] persons;
    public LocusIdCompat locusId;

    /** The launcher's shortcuts as specs: id, labels, intents, activity, categories, rank, extras. */
    public static List<ShortcutSpec> fromShortcutInfos(Context context, List<ShortcutInfo> infos) {
        List<ShortcutSpec> specs = new ArrayList<>();
        for (ShortcutInfo info : infos) {
            ShortcutSpec spec = new ShortcutSpec();
            spec.context = context;
            spec.id = info.getId();
            spec.label = info.getShortLabel();
            spec.longLabel = info.getLongLabel();
            spec.disabledMessage = info.getDisabledMessage();
            spec.intents = info.getIntents();
            spec.activity = info.getActivity();
            spec.categories = info.getCategories();
            spec.rank = info.getRank();
            spec.extras = info.getExtras();
            specs.add(spec);
        }
        return specs;
    }
}
