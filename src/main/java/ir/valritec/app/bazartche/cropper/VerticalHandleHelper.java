package ir.valritec.app.bazartche.cropper;

import android.graphics.Rect;

/**
 * Handles a drag on the edge given to the constructor; the crop window's width changes, and its
 * height is recomputed to keep the target aspect ratio.
 */
class VerticalHandleHelper extends HandleHelper {

    private Edge mEdge;

    VerticalHandleHelper(Edge edge) {
        super(null, edge);

        mEdge = edge;
    }

    @Override
    void updateCropWindow(float x,
                                 float y,
                                 float targetAspectRatio,
                                 Rect imageRect,
                                 float snapRadius) {

        mEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Calculate how much to grow the crop window proportionally
        float targetHeight = AspectRatioUtil.calculateHeight(left, right, targetAspectRatio);
        float currentHeight = bottom - top;
        // Splits the height change evenly between top and bottom. For example, a target of 120 and
        // a current height of 100 moves the top up 10 and the bottom down 10.
        float difference = (targetHeight - currentHeight) / 2;

        Edge.TOP.setCoordinate(top - difference);
        Edge.BOTTOM.setCoordinate(bottom + difference);

        // Check if the window is out of bounds
        // and reset the window since we can't move it any further.
        if (Edge.TOP.isOutsideMargin(imageRect, snapRadius)
                && !mEdge.isNewRectangleOutOfBounds(Edge.TOP, imageRect, targetAspectRatio)) {
            // Snap the top to the image and shift the bottom by the same amount so the height
            // holds, then re-fit the dragged edge to the ratio.
            float change = Edge.TOP.snapToRect(imageRect);
            Edge.BOTTOM.offset(-change);
            mEdge.adjustCoordinate(targetAspectRatio);
        }
        if (Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius)
                && !mEdge.isNewRectangleOutOfBounds(Edge.BOTTOM, imageRect, targetAspectRatio)) {
            float change = Edge.BOTTOM.snapToRect(imageRect);
            Edge.TOP.offset(-change);
            mEdge.adjustCoordinate(targetAspectRatio);
        }
    }

}
