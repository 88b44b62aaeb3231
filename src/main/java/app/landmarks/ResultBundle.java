/*
 * Immutable value object holding the landmark results, the inference time and the input image
 * height and width. Equality, hashing and the string form use all four fields, and the list is
 * compared by value through Checks.areEqual.
 */
package app.landmarks;

import checks.Checks;

import java.util.List;

public final class ResultBundle {
    public final long inferenceTime;
    public final int inputImageHeight;
    public final int inputImageWidth;
    public final List results;

    public ResultBundle(List results, long inferenceTime, int inputImageHeight, int inputImageWidth) {
        this.results = results;
        this.inferenceTime = inferenceTime;
        this.inputImageHeight = inputImageHeight;
        this.inputImageWidth = inputImageWidth;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ResultBundle)) {
            return false;
        }
        ResultBundle resultBundle = (ResultBundle) object;
        return Checks.areEqual(this.results, resultBundle.results) && this.inferenceTime == resultBundle.inferenceTime && this.inputImageHeight == resultBundle.inputImageHeight && this.inputImageWidth == resultBundle.inputImageWidth;
    }

    @Override
    public final int hashCode() {
        // Computes ((results * 31 + time) * 31 + height) * 31 + width; a null results list throws
        // NullPointerException here.
        return Integer.hashCode(this.inputImageWidth) + ((Integer.hashCode(this.inputImageHeight) + ((Long.hashCode(this.inferenceTime) + (this.results.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ResultBundle(results=" + this.results + ", inferenceTime=" + this.inferenceTime + ", inputImageHeight=" + this.inputImageHeight + ", inputImageWidth=" + this.inputImageWidth + ")";
    }
}
