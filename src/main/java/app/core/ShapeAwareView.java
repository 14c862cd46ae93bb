package app.core;

/**
 * Implemented by views whose shape model can be replaced.
 */
public interface ShapeAwareView {
  
  /** Updates the ShapeAppearanceModel of this view. */
  void setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel shapeAppearanceModel);
}
