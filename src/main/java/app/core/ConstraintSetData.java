/*
 * Holds one widget's constraint settings as four groups of values (layout, motion, visibility and
 * transform), plus a custom attribute map and a revision number. The constructor fills each group
 * with default values. applyTo pushes the layout group onto a ConstraintLayoutParams, and clone
 * makes a new instance and copies values across group by group. The four group objects are final
 * and created once per instance, so settings are changed by writing their fields, not by replacing
 * the groups.
 */
package app.core;

import java.util.Arrays;
import java.util.HashMap;

public final class ConstraintSetData {

    /**
     * Despite its name, this field holds the VisibilityState group (visibility, visibility mode,
     * alpha and progress), and the TransformState group lives in propertySet.
     */
    public final VisibilityState transform;
    public final MotionState motion;
    public final LayoutState layout;
    /**
     * Holds the TransformState group of rotations, scales, pivots, translations and elevation.
     */
    public final TransformState propertySet;
    /**
     * Starts as an empty map, and clone does not copy it, so every clone starts with its own empty
     * map.
     */
    public HashMap customAttributes;
    /**
     * Left at 0 by the constructor, and clone carries it over unchanged.
     */
    public int revision;

    /**
     * Every group gets explicit defaults here, so clone starts from the same baseline as a fresh
     * instance before it overwrites the fields it copies.
     */
    public ConstraintSetData() {
        VisibilityState visibilityState = new VisibilityState();
        visibilityState.visibility = 0;
        visibilityState.visibilityMode = 0;
        visibilityState.alpha = 1.0F;
        // NaN is not equal to any value, itself included, so code checking for this default must
        // use Float.isNaN rather than ==.
        visibilityState.progress = Float.NaN;
        transform = visibilityState;
        MotionState motionState = new MotionState();
        // In this group the id-like fields default to -1 and the float settings default to NaN.
        motionState.animateRelativeTo = -1;
        motionState.animateCircleAngleTo = 0;
        motionState.pathMotionArc = -1;
        motionState.motionStagger = Float.NaN;
        motionState.pathRotate = Float.NaN;
        motionState.quantizeMotionPhase = Float.NaN;
        motionState.quantizeMotionSteps = -1;
        motionState.quantizeInterpolatorString = null;
        motionState.quantizeInterpolatorId = -1;
        motion = motionState;
        LayoutState layoutState = new LayoutState();
        // width, height, constraintTag and the reference id fields are not set here, so they keep
        // LayoutState's own field defaults.
        layoutState.applied = false;
        layoutState.guideBegin = -1;
        layoutState.guideEnd = -1;
        layoutState.guidePercent = -1.0F;
        layoutState.guidelineUseRtl = true;
        // Every anchor field from leftToLeft through endToEnd defaults to -1, and applyTo copies
        // all of them straight into the params.
        layoutState.leftToLeft = -1;
        layoutState.leftToRight = -1;
        layoutState.rightToLeft = -1;
        layoutState.rightToRight = -1;
        layoutState.topToTop = -1;
        layoutState.topToBottom = -1;
        layoutState.bottomToTop = -1;
        layoutState.bottomToBottom = -1;
        layoutState.baselineToBaseline = -1;
        layoutState.baselineToTop = -1;
        layoutState.baselineToBottom = -1;
        layoutState.startToEnd = -1;
        layoutState.startToStart = -1;
        layoutState.endToStart = -1;
        layoutState.endToEnd = -1;
        layoutState.horizontalBias = 0.5F;
        layoutState.verticalBias = 0.5F;
        layoutState.dimensionRatio = null;
        layoutState.circleConstraint = -1;
        layoutState.circleRadius = 0;
        layoutState.circleAngle = 0.0F;
        layoutState.editorAbsoluteX = -1;
        layoutState.editorAbsoluteY = -1;
        layoutState.orientation = -1;
        layoutState.leftMargin = 0;
        layoutState.rightMargin = 0;
        layoutState.topMargin = 0;
        layoutState.bottomMargin = 0;
        layoutState.endMargin = 0;
        layoutState.startMargin = 0;
        layoutState.baselineMargin = 0;
        // Gone margins default to Integer.MIN_VALUE while the plain margins above default to 0, so
        // a gone margin explicitly set to 0 stays distinct from one never set.
        layoutState.goneLeftMargin = Integer.MIN_VALUE;
        layoutState.goneTopMargin = Integer.MIN_VALUE;
        layoutState.goneRightMargin = Integer.MIN_VALUE;
        layoutState.goneBottomMargin = Integer.MIN_VALUE;
        layoutState.goneEndMargin = Integer.MIN_VALUE;
        layoutState.goneStartMargin = Integer.MIN_VALUE;
        layoutState.goneBaselineMargin = Integer.MIN_VALUE;
        // Both weights default to -1.0, while the percents below default to 1.0.
        layoutState.verticalWeight = -1.0F;
        layoutState.horizontalWeight = -1.0F;
        layoutState.horizontalChainStyle = 0;
        layoutState.verticalChainStyle = 0;
        layoutState.widthDefault = 0;
        layoutState.heightDefault = 0;
        layoutState.widthMax = 0;
        layoutState.heightMax = 0;
        layoutState.widthMin = 0;
        layoutState.heightMin = 0;
        layoutState.widthPercent = 1.0F;
        layoutState.heightPercent = 1.0F;
        layoutState.barrierDirection = -1;
        layoutState.barrierMargin = 0;
        layoutState.helperType = -1;
        layoutState.constrainedWidth = false;
        layoutState.constrainedHeight = false;
        layoutState.barrierAllowsGoneWidgets = true;
        layoutState.wrapBehavior = 0;
        layout = layoutState;
        TransformState transformState = new TransformState();
        transformState.rotation = 0.0F;
        transformState.rotationX = 0.0F;
        transformState.rotationY = 0.0F;
        transformState.scaleX = 1.0F;
        transformState.scaleY = 1.0F;
        // Scales start at 1, pivots at NaN and pivotTarget at -1, so the pivot defaults need the
        // same NaN check as progress.
        transformState.pivotX = Float.NaN;
        transformState.pivotY = Float.NaN;
        transformState.pivotTarget = -1;
        transformState.translationX = 0.0F;
        transformState.translationY = 0.0F;
        transformState.translationZ = 0.0F;
        transformState.applyElevation = false;
        transformState.elevation = 0.0F;
        propertySet = transformState;
        customAttributes = new HashMap<>();
    }

    /**
     * Copies the layout group onto the given params field by field and leaves the motion,
     * visibility and transform groups and customAttributes unused. Of the gone margins only start,
     * end, top and bottom are copied. baselineMargin, the barrier fields, helperType and
     * guidelineUseRtl are also left out. widthDefault, widthMax, widthMin and widthPercent and
     * their height twins go to the params' matchConstraint fields.
     */
    public final void applyTo(ConstraintLayoutParams layoutParams) {
        LayoutState propertyVector = this.layout;
        layoutParams.leftToLeft = propertyVector.leftToLeft;
        layoutParams.leftToRight = propertyVector.leftToRight;
        layoutParams.rightToLeft = propertyVector.rightToLeft;
        layoutParams.rightToRight = propertyVector.rightToRight;
        layoutParams.topToTop = propertyVector.topToTop;
        layoutParams.topToBottom = propertyVector.topToBottom;
        layoutParams.bottomToTop = propertyVector.bottomToTop;
        layoutParams.bottomToBottom = propertyVector.bottomToBottom;
        layoutParams.baselineToBaseline = propertyVector.baselineToBaseline;
        layoutParams.baselineToTop = propertyVector.baselineToTop;
        layoutParams.baselineToBottom = propertyVector.baselineToBottom;
        layoutParams.startToEnd = propertyVector.startToEnd;
        layoutParams.startToStart = propertyVector.startToStart;
        layoutParams.endToStart = propertyVector.endToStart;
        layoutParams.endToEnd = propertyVector.endToEnd;
        layoutParams.leftMargin = propertyVector.leftMargin;
        layoutParams.rightMargin = propertyVector.rightMargin;
        layoutParams.topMargin = propertyVector.topMargin;
        layoutParams.bottomMargin = propertyVector.bottomMargin;
        layoutParams.goneStartMargin = propertyVector.goneStartMargin;
        layoutParams.goneEndMargin = propertyVector.goneEndMargin;
        layoutParams.goneTopMargin = propertyVector.goneTopMargin;
        layoutParams.goneBottomMargin = propertyVector.goneBottomMargin;
        layoutParams.horizontalBias = propertyVector.horizontalBias;
        layoutParams.verticalBias = propertyVector.verticalBias;
        layoutParams.circleConstraint = propertyVector.circleConstraint;
        layoutParams.circleRadius = propertyVector.circleRadius;
        layoutParams.circleAngle = propertyVector.circleAngle;
        layoutParams.dimensionRatio = propertyVector.dimensionRatio;
        layoutParams.editorAbsoluteX = propertyVector.editorAbsoluteX;
        layoutParams.editorAbsoluteY = propertyVector.editorAbsoluteY;
        layoutParams.verticalWeight = propertyVector.verticalWeight;
        layoutParams.horizontalWeight = propertyVector.horizontalWeight;
        layoutParams.verticalChainStyle = propertyVector.verticalChainStyle;
        layoutParams.horizontalChainStyle = propertyVector.horizontalChainStyle;
        layoutParams.constrainedWidth = propertyVector.constrainedWidth;
        layoutParams.constrainedHeight = propertyVector.constrainedHeight;
        layoutParams.matchConstraintDefaultWidth = propertyVector.widthDefault;
        layoutParams.matchConstraintDefaultHeight = propertyVector.heightDefault;
        layoutParams.matchConstraintMaxWidth = propertyVector.widthMax;
        layoutParams.matchConstraintMaxHeight = propertyVector.heightMax;
        layoutParams.matchConstraintMinWidth = propertyVector.widthMin;
        layoutParams.matchConstraintMinHeight = propertyVector.heightMin;
        layoutParams.matchConstraintPercentWidth = propertyVector.widthPercent;
        layoutParams.matchConstraintPercentHeight = propertyVector.heightPercent;
        layoutParams.orientation = propertyVector.orientation;
        layoutParams.guidePercent = propertyVector.guidePercent;
        layoutParams.guideBegin = propertyVector.guideBegin;
        layoutParams.guideEnd = propertyVector.guideEnd;
        // width and height are copied even if nothing ever set them, in which case they carry
        // LayoutState's field defaults.
        layoutParams.width = propertyVector.width;
        layoutParams.height = propertyVector.height;
        // A null tag leaves the params' existing constraintTag in place instead of clearing it, so
        // a params already tagged keeps its tag when this instance has none.
        String str = propertyVector.constraintTag;
        if (str != null) {
            layoutParams.constraintTag = str;
        }
        layoutParams.wrapBehaviorInParent = propertyVector.wrapBehavior;
        // Start and end margins go through the MarginLayoutParams setters rather than direct
        // fields, after left and right margins were written above.
        layoutParams.setMarginStart(propertyVector.startMargin);
        layoutParams.setMarginEnd(propertyVector.endMargin);
        // Called only after every field, start and end margins included, has been written.
        layoutParams.validate();
    }

    /**
     * Builds a new instance through the constructor, so every field starts at its default, then
     * overwrites the fields copied below. Fields that are not copied keep those defaults: of the
     * motion group only four fields are copied, so animateCircleAngleTo and the quantize fields
     * reset, and customAttributes starts empty. Strings such as dimensionRatio, constraintTag and
     * referenceIdString are shared by reference.
     */
    @Override
    public final Object clone() {
        ConstraintSetData propertySet = new ConstraintSetData();
        LayoutState propertyVector = propertySet.layout;
        LayoutState propertyVector1 = this.layout;
        propertyVector.applied = propertyVector1.applied;
        propertyVector.width = propertyVector1.width;
        propertyVector.height = propertyVector1.height;
        propertyVector.guideBegin = propertyVector1.guideBegin;
        propertyVector.guideEnd = propertyVector1.guideEnd;
        propertyVector.guidePercent = propertyVector1.guidePercent;
        propertyVector.guidelineUseRtl = propertyVector1.guidelineUseRtl;
        propertyVector.leftToLeft = propertyVector1.leftToLeft;
        propertyVector.leftToRight = propertyVector1.leftToRight;
        propertyVector.rightToLeft = propertyVector1.rightToLeft;
        propertyVector.rightToRight = propertyVector1.rightToRight;
        propertyVector.topToTop = propertyVector1.topToTop;
        propertyVector.topToBottom = propertyVector1.topToBottom;
        propertyVector.bottomToTop = propertyVector1.bottomToTop;
        propertyVector.bottomToBottom = propertyVector1.bottomToBottom;
        propertyVector.baselineToBaseline = propertyVector1.baselineToBaseline;
        propertyVector.baselineToTop = propertyVector1.baselineToTop;
        propertyVector.baselineToBottom = propertyVector1.baselineToBottom;
        propertyVector.startToEnd = propertyVector1.startToEnd;
        propertyVector.startToStart = propertyVector1.startToStart;
        propertyVector.endToStart = propertyVector1.endToStart;
        propertyVector.endToEnd = propertyVector1.endToEnd;
        propertyVector.horizontalBias = propertyVector1.horizontalBias;
        propertyVector.verticalBias = propertyVector1.verticalBias;
        propertyVector.dimensionRatio = propertyVector1.dimensionRatio;
        propertyVector.circleConstraint = propertyVector1.circleConstraint;
        propertyVector.circleRadius = propertyVector1.circleRadius;
        propertyVector.circleAngle = propertyVector1.circleAngle;
        propertyVector.editorAbsoluteX = propertyVector1.editorAbsoluteX;
        propertyVector.editorAbsoluteY = propertyVector1.editorAbsoluteY;
        propertyVector.orientation = propertyVector1.orientation;
        propertyVector.leftMargin = propertyVector1.leftMargin;
        propertyVector.rightMargin = propertyVector1.rightMargin;
        propertyVector.topMargin = propertyVector1.topMargin;
        propertyVector.bottomMargin = propertyVector1.bottomMargin;
        propertyVector.endMargin = propertyVector1.endMargin;
        propertyVector.startMargin = propertyVector1.startMargin;
        propertyVector.baselineMargin = propertyVector1.baselineMargin;
        propertyVector.goneLeftMargin = propertyVector1.goneLeftMargin;
        propertyVector.goneTopMargin = propertyVector1.goneTopMargin;
        propertyVector.goneRightMargin = propertyVector1.goneRightMargin;
        propertyVector.goneBottomMargin = propertyVector1.goneBottomMargin;
        propertyVector.goneEndMargin = propertyVector1.goneEndMargin;
        propertyVector.goneStartMargin = propertyVector1.goneStartMargin;
        propertyVector.goneBaselineMargin = propertyVector1.goneBaselineMargin;
        propertyVector.verticalWeight = propertyVector1.verticalWeight;
        propertyVector.horizontalWeight = propertyVector1.horizontalWeight;
        propertyVector.horizontalChainStyle = propertyVector1.horizontalChainStyle;
        propertyVector.verticalChainStyle = propertyVector1.verticalChainStyle;
        propertyVector.widthDefault = propertyVector1.widthDefault;
        propertyVector.heightDefault = propertyVector1.heightDefault;
        propertyVector.widthMax = propertyVector1.widthMax;
        propertyVector.heightMax = propertyVector1.heightMax;
        propertyVector.widthMin = propertyVector1.widthMin;
        propertyVector.heightMin = propertyVector1.heightMin;
        propertyVector.widthPercent = propertyVector1.widthPercent;
        propertyVector.heightPercent = propertyVector1.heightPercent;
        propertyVector.barrierDirection = propertyVector1.barrierDirection;
        propertyVector.barrierMargin = propertyVector1.barrierMargin;
        propertyVector.helperType = propertyVector1.helperType;
        propertyVector.constraintTag = propertyVector1.constraintTag;
        // The id array is copied only when it exists and no id string is set. For example, ids {3,
        // 7} with a null string give a new array {3, 7} that the clone can change without touching
        // this one. Any non-null referenceIdString makes the clone's array null, and only the
        // string carries over.
        int[] iArr = propertyVector1.referenceIds;
        if (iArr == null || propertyVector1.referenceIdString != null) {
            propertyVector.referenceIds = null;
        } else {
            propertyVector.referenceIds = Arrays.copyOf(iArr, iArr.length);
        }
        propertyVector.referenceIdString = propertyVector1.referenceIdString;
        propertyVector.constrainedWidth = propertyVector1.constrainedWidth;
        propertyVector.constrainedHeight = propertyVector1.constrainedHeight;
        propertyVector.barrierAllowsGoneWidgets = propertyVector1.barrierAllowsGoneWidgets;
        propertyVector.wrapBehavior = propertyVector1.wrapBehavior;
        // Only animateRelativeTo, pathMotionArc, pathRotate and motionStagger are copied, and the
        // other motion fields keep the constructor defaults.
        MotionState motionVector = propertySet.motion;
        MotionState motionVector1 = this.motion;
        motionVector.animateRelativeTo = motionVector1.animateRelativeTo;
        motionVector.pathMotionArc = motionVector1.pathMotionArc;
        motionVector.pathRotate = motionVector1.pathRotate;
        motionVector.motionStagger = motionVector1.motionStagger;
        VisibilityState transformVector = propertySet.transform;
        VisibilityState transformVector1 = this.transform;
        transformVector.visibility = transformVector1.visibility;
        transformVector.alpha = transformVector1.alpha;
        transformVector.progress = transformVector1.progress;
        transformVector.visibilityMode = transformVector1.visibilityMode;
        TransformState propertySetVector = propertySet.propertySet;
        TransformState propertySetVector1 = this.propertySet;
        propertySetVector.rotation = propertySetVector1.rotation;
        propertySetVector.rotationX = propertySetVector1.rotationX;
        propertySetVector.rotationY = propertySetVector1.rotationY;
        propertySetVector.scaleX = propertySetVector1.scaleX;
        propertySetVector.scaleY = propertySetVector1.scaleY;
        propertySetVector.pivotX = propertySetVector1.pivotX;
        propertySetVector.pivotY = propertySetVector1.pivotY;
        propertySetVector.pivotTarget = propertySetVector1.pivotTarget;
        propertySetVector.translationX = propertySetVector1.translationX;
        propertySetVector.translationY = propertySetVector1.translationY;
        propertySetVector.translationZ = propertySetVector1.translationZ;
        propertySetVector.applyElevation = propertySetVector1.applyElevation;
        propertySetVector.elevation = propertySetVector1.elevation;
        // revision is copied as is, so a clone reports the same revision as its source.
        propertySet.revision = this.revision;
        return propertySet;
    }
}
