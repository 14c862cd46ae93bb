/*
 * Implements TransitionSupport's operations on platform android.transition objects, which arrive
 * typed as Object and are cast to Transition or TransitionSet. Most methods either build sets, by
 * merging or wrapping, or walk a set tree recursively. The walks touch only leaf transitions that
 * name no ids, names or types, to add, replace or swap view targets. Listener and epicenter
 * methods attach small callback objects. cloneTransition, wrapInSet, addTargets and replaceTargets
 * pass over a null transition.
 */
package app.core;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TransitionImpl extends TransitionSupport
{
    // True when the transition already targets views by id, name or type.
    public static boolean hasUnsetTargets(Transition transition) {
        // Null and empty lists count alike through isNullOrEmpty. A transition with none of the
        // three returns false and stays open to view targets.
        return (
        !isNullOrEmpty(transition.getTargetIds())
        || !isNullOrEmpty(transition.getTargetNames())
        || !isNullOrEmpty(transition.getTargetTypes())
        );
    }

    /**
     * Argument order here is view first and transition second, unlike most other methods.
     */
    @Override
    public final void addTarget2(View view, Object transition) {
        ((Transition)transition).addTarget(view);
    }

    @Override
    public final void addTargets(Object transition, ArrayList views) {
        Transition transition2;
        int transitionCount;
        // Recurses through nested sets to the leaves. A leaf gets every view only when it has no
        // id, name or type targets and no view targets yet, so one already aimed elsewhere is left
        // as is. A null transition does nothing.
        if ((transition2 = (Transition)transition) != null) {
            if (transition2 instanceof TransitionSet) {
                final TransitionSet set = (TransitionSet)transition2;
                transitionCount = set.getTransitionCount();
                int n = 0;
                while (true) {
                    while (n < transitionCount) {
                        this.addTargets(set.getTransitionAt(n), views);
                        ++n;
                    }
                    break;
                }
            }
            else if (!hasUnsetTargets(transition2) && isNullOrEmpty(transition2.getTargets())) {
                // Example: with views [a, b], an untargeted leaf ends with targets a and b, in
                // list order.
                transitionCount = views.size();
                int n2 = 0;
                while (true) {
                    while (n2 < transitionCount) {
                        transition2.addTarget((View)views.get(n2));
                        ++n2;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition)transition);
    }

    @Override
    public final boolean isTransition(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final Object cloneTransition(Object obj) {
        Object clone = null;
        if (obj != null) {
            clone = ((Transition)obj).clone();
        }
        return clone;
    }

    @Override
    public final Object mergeTransitions(Object transition1, Object enterTransition, Object exitTransition) {
        Transition transition;
        final Transition transition2 = (Transition)transition1;
        final Transition transition3 = (Transition)enterTransition;
        final Transition transition4 = (Transition)exitTransition;
        // Example: transition1 and enter both set give a sequential set (ordering 1) with
        // transition1 first. Only one of them set gives that one alone, and neither set gives
        // null.
        if (transition2 != null && transition3 != null) {
            transition = new TransitionSet().addTransition(transition2).addTransition(transition3).setOrdering(1);
        }
        else if (transition2 != null) {
            transition = transition2;
        }
        else {
            transition = (Transition)transition3;
            if (transition3 == null) {
                transition = null;
            }
        }
        // An exit transition is joined with the result above in a new set with default ordering,
        // so they run together. With exit alone, the set holds just exit.
        if (transition4 != null) {
            final TransitionSet set = new TransitionSet();
            if (transition != null) {
                set.addTransition(transition);
            }
            set.addTransition(transition4);
            return set;
        }
        return transition;
    }

    @Override
    public final Object mergeTransitionsTogether(Object transition1, Object transition2) {
        // transition1 is optional; transition2 is always added.
        final TransitionSet set = new TransitionSet();
        if (transition1 != null) {
            set.addTransition((Transition)transition1);
        }
        set.addTransition((Transition)transition2);
        return set;
    }

    @Override
    public final void addStartListener(final Object transition, final View view, final ArrayList arrayList) {
        ((Transition)transition).addListener(new StartTargetsListener(view, arrayList));
    }

    @Override
    public final void addTransitionListener(
        final Object transition, final Object o2, final ArrayList arrayList, final Object o3, final ArrayList arrayList2) {
        ((Transition)transition).addListener(new ScheduledRemoveListener(this, o2, arrayList, o3, arrayList2));
    }

    @Override
    public final void setEpicenterFromView(final View view, final Object transition) {
        // A null view leaves the epicenter as it was. Otherwise the view's on-screen bounds are
        // captured now, not when the transition runs.
        if (view != null) {
            final Rect bounds = new Rect();
            getBoundsOnScreen(bounds, view);
            ((Transition)transition).setEpicenterCallback(new RectEpicenterCallback(0, bounds));
        }
    }

    @Override
    public final void setEpicenterRect(final Object transition, final Rect epicenter) {
        ((Transition)transition).setEpicenterCallback(new RectEpicenterCallback(1, epicenter));
    }

    @Override
    public final void addCompletionListener(final Object transition, final TaskRunnable3 listener) {
        ((Transition)transition).addListener(new CompletionListener(listener));
    }

    @Override
    public final void setSharedElementTargets(
        final Object transition, final View view, final ArrayList original) {
        // The transition must be a TransitionSet, or the cast throws.
        final TransitionSet set = (TransitionSet)transition;
        final List targets = set.getTargets();
        // The set's own target list is rebuilt: cleared, filled from each original view through
        // collectTargetViews, then given the view.
        targets.clear();
        for (int i = original.size(), n = 0; n < i; ++n) {
            TransitionSupport.collectTargetViews((View)original.get(n), targets);
        }
        targets.add(view);
        // original is changed in place, so the caller's list gains the view. Every leaf still
        // untargeted then receives all of original through addTargets.
        original.add(view);
        this.addTargets(set, original);
    }


    @Override
    public final void replaceTargets(final Object transition, final ArrayList original, final ArrayList targets) {
        final TransitionSet set = (TransitionSet)transition;
        // A null set is ignored. Otherwise the set's own targets become exactly targets before its
        // children are swapped.
        if (set != null) {
            set.getTargets().clear();
            set.getTargets().addAll(targets);
            this.swapTargetsRecursive(set, original, targets);
        }
    }

    @Override
    public final Object wrapInSet(Object transition) {
        // Null in, null out; otherwise the transition becomes the only child of a new set.
        if (transition == null) {
            return null;
        }
        final TransitionSet set = new TransitionSet();
        set.addTransition((Transition)transition);
        return set;
    }

    public final void swapTargetsRecursive(final Object transition2, final ArrayList original, final ArrayList targets) {
        TransitionSet set;
        int transitionCount;
        Transition transition;
        // Walks nested sets. At a leaf with no id, name or type targets, it swaps only when the
        // leaf's view targets are the same views as original.
        if ((transition = (Transition)transition2) instanceof TransitionSet) {
            set = (TransitionSet)transition;
            transitionCount = set.getTransitionCount();
            int n = 0;
            while (true) {
                while (n < transitionCount) {
                    this.swapTargetsRecursive(set.getTransitionAt(n), original, targets);
                    ++n;
                }
                break;
            }
        }
        else if (!hasUnsetTargets(transition)) {
            final List targets2 = transition.getTargets();
            // Same size plus containsAll: with original [a, b], leaf targets [a, b] or [b, a]
            // match, but [a] or [a, b, c] do not.
            if (targets2 != null && targets2.size() == original.size() && targets2.containsAll(original)) {
                transitionCount = 0;
                // A null new list counts as empty, so the originals are only removed.
                if (targets == null) {
                    transitionCount = 0;
                }
                else {
                    transitionCount = targets.size();
                }
                // New views are added before originals are removed. Example: a leaf targeting [a,
                // b], with original [a, b] and new [c], ends as [c].
                for (int i = 0; i < transitionCount; ++i) {
                    transition.addTarget((View)targets.get(i));
                }
                for (int j = original.size() - 1; j >= 0; --j) {
                    transition.removeTarget((View)original.get(j));
                }
            }
        }
    }
}
