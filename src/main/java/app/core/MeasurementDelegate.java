/*
 * Adapts a wrapped measurement client to the zzik interface by passing each call straight to it.
 * No state but the delegate is kept, and no argument is checked or changed. Each method's result
 * and exceptions are therefore exactly the delegate's.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzik;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzik {

    /**
     * Wrapped client, set once in the constructor, to which every interface call is forwarded.
     */
    public final zzef delegate;

    public MeasurementDelegate(zzef delegate) {
        this.delegate = delegate;
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final int zza(String n) {
        zzef measurement = this.delegate;
        return measurement.zza(n);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final long zzb() {
        zzef measurement = this.delegate;
        return measurement.zzb();
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final Object zzg(int j) {
        // The names stop lining up here: zzg calls the delegate's zzi, and the four String getters
        // below call zzm through zzp in that order. Check this mapping when changing either side.
        return this.delegate.zzi(j);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final String zzh() {
        zzef measurement = this.delegate;
        return measurement.zzm();
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final String zzi() {
        zzef measurement = this.delegate;
        return measurement.zzn();
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final String zzj() {
        zzef measurement = this.delegate;
        return measurement.zzo();
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final String zzk() {
        zzef measurement = this.delegate;
        return measurement.zzp();
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final List zzm(String origin, String prefix) {
        zzef measurement = this.delegate;
        // Origin and prefix keep their order, and whatever list the delegate gives back is
        // returned.
        return measurement.zzq(origin, prefix);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final Map zzo(String origin, String prefix, boolean s) {
        zzef measurement = this.delegate;
        // The boolean is passed on as the third argument without change.
        return measurement.zzr(origin, prefix, s);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzp(String d) {
        zzef measurement = this.delegate;
        // zzp and zzr each forward a single string, to zzv and zzx respectively.
        measurement.zzv(d);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzq(String origin, String name, Bundle params) {
        zzef measurement = this.delegate;
        // The event calls keep their argument order: zzq goes to zzw, zzs to zzz, and zzt to zzA
        // with the extra long placed last.
        measurement.zzw(origin, name, params);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzr(String d) {
        zzef measurement = this.delegate;
        measurement.zzx(d);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzs(String origin, String name, Bundle params) {
        zzef measurement = this.delegate;
        measurement.zzz(origin, name, params);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzt(String origin, String name, Bundle params, long arguments) {
        zzef measurement = this.delegate;
        measurement.zzA(origin, name, params, arguments);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzu(zzhf listener) {
        zzef measurement = this.delegate;
        // zzu forwards a listener to zzC and zzx forwards the same listener type to zzP, so each
        // must stay paired with its own delegate method.
        measurement.zzC(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzv(Bundle conditionalUserProperty) {
        zzef measurement = this.delegate;
        // The bundle goes to zzE unchanged.
        measurement.zzE(conditionalUserProperty);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzw(zzhe listener) {
        zzef measurement = this.delegate;
        // This takes the other listener type and forwards it to zzK.
        measurement.zzK(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzik
    public final void zzx(zzhf listener) {
        zzef measurement = this.delegate;
        measurement.zzP(listener);
    }
}
