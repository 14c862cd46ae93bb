package app.core

/**
 * size is the product of shape. Shape [2, 3] gives 6 floats in data. Both are computed only at
 * construction.
 */
class TensorBuffer(var shape: IntArray) {
    /** The size of the tensor. */
    var size = NewsWidgetHelper.product(shape)

    /** The values in the {@link TensorBuffer}, stored in a flattened array. */
    var data = FloatArray(size)

}
