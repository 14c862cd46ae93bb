/*
 * Holds JSON converter settings and builds a ResponseConverter from them. The constructor sets the
 * defaults: version 1, lenient, HTML-safe, no pretty printing, date and time style 2, and Double
 * or lazily parsed number strategies. build() merges the factory lists and passes every setting to
 * ResponseConverter.
 */
package app.core;

import com.google.gson.internal.Excluder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class JsonConverterBuilder {
    public final ArrayList factories = new ArrayList();
    public final ArrayList hierarchyFactories = new ArrayList();
    public final FieldNamingStrategy fieldNamingStrategy = FieldNamingPolicy.IDENTITY;
    public boolean prettyPrinting;
    public final HashMap instanceCreators = new HashMap();
    public final boolean lenient;
    public final boolean htmlSafe;
    public final DoubleNumberStrategy objectToNumberStrategy;
    public final NumberStrategy numberToNumberStrategy;
    public final Excluder excluder;
    public final int timeStyle;
    public final int dateStyle;
    /**
     * Starts at 1. Along with prettyPrinting, it is one of the two settings not declared final.
     */
    public int version;

    public final ResponseConverter build() {
        ArrayList list = this.factories;
        int size = list.size();
        ArrayList arrayList = this.hierarchyFactories;
        int n = arrayList.size();
        // The capacity covers both factory lists plus up to three date adapters.
        ArrayList arrayList4 = new ArrayList(size + n + 3);
        arrayList4.addAll(list);
        // Each list is reversed, so the most recently added factory comes first, and user
        // factories come before hierarchy ones: [A, B] and [H1, H2] give [B, A, H2, H1]. The
        // unreversed lists are also passed to ResponseConverter.
        Collections.reverse(arrayList4);
        ArrayList arrayList2 = new ArrayList(arrayList);
        Collections.reverse(arrayList2);
        arrayList4.addAll(arrayList2);
        final boolean sqlSupported = DateTypeAdapters.sqlSupported;
        final com.google.gson.internal.bind.c instance = com.google.gson.internal.bind.c.b;
        final int dateStyle = this.dateStyle;
        // Date adapters are added only when neither style is 2.
        if (dateStyle != 2) {
            final int timeStyle = this.timeStyle;
            if (timeStyle != 2) {
                final TypeAdapter a = instance.a(dateStyle, timeStyle);
                final TypeAdapter array = null;
                TypeAdapter a2 = null;
                TypeAdapter a3;
                // The sql date and time adapters are created and added only when sql types are
                // supported; otherwise only the plain date adapter goes in.
                if (sqlSupported) {
                    a3 = DateTypeAdapters.dateFactory.a(dateStyle, timeStyle);
                    a2 = DateTypeAdapters.timeFactory.a(dateStyle, timeStyle);
                }
                else {
                    a3 = array;
                }
                arrayList4.add(a);
                if (sqlSupported) {
                    arrayList4.add(a3);
                    arrayList4.add(a2);
                }
            }
        }
        return new ResponseConverter(this.excluder, this.fieldNamingStrategy, this.instanceCreators, this.htmlSafe, this.prettyPrinting, this.lenient, this.version, list, arrayList, arrayList4, this.objectToNumberStrategy, this.numberToNumberStrategy);
    }

    public JsonConverterBuilder() {
        int defaultMode = ResponseConverter.defaultMode;
        this.excluder = Excluder.d;
        this.version = 1;
        this.objectToNumberStrategy = ToNumberPolicy.DOUBLE;
        this.numberToNumberStrategy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.htmlSafe = true;
        this.prettyPrinting = false;
        this.lenient = true;
    }
}
