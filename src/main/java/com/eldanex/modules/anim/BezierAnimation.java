/*
 * Moves a view along a Bezier curve whose control points are the given list, running for one
 * second and keeping the final position when it ends. For each frame, applyTransformation weights
 * every control point by a Bernstein term built from binomial and multiply. It adds the weighted
 * sum as a translation to the frame's matrix.
 */
package com.eldanex.modules.anim;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 贝塞尔动画效果。
 */
public final class BezierAnimation extends Animation {

    /**
     * Control points in curve order; the first is the start offset and the last the end offset.
     */
    private List<PointF> points = new ArrayList<PointF>(); // 贝塞尔曲线的控制点。

    public BezierAnimation(List<PointF> pointFs) {
        setFillAfter(true);
        setFillEnabled(true);
        setDuration(1000);
        // The caller's list itself is kept, not a copy, so later changes to it show in the running
        // animation.
        points = pointFs;
    }

    /**
     * 计算 C(m, n)。
     */
    private static double binomial(int N, int n) {
        int abs = Math.abs(N - n);
        int min = Math.min(N, n);
        int max = Math.max(N, n);
        int minMulti = multiply(min);
        int maxMulti = multiply(max);
        int absMultil = multiply(abs);
        // Integer division of factorials gives C(N, n); for example binomial(3, 1) has abs 2, min
        // 1 and max 3, so 6 / (1 * 2) = 3.
        return maxMulti / (minMulti * absMultil);
    }

    /**
     * Factorial of m by repeated multiplication; zero or negative m returns 1.
     */
    private static int multiply(int m) {
        int result = 1;
        for (int i = m; i > 0; i--) {
            result *= i;
        }
        return result;
    }
    
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // An empty list applies no translation.
        if (points.size() > 0) {
            Matrix matrix = t.getMatrix();
            float tx = 0;
            float ty = 0;
            int count = points.size();
            for (int i = 0; i < count; i++) {
                PointF point = points.get(i);
                // Term i has weight C(count-1, count-1-i) * (1-t)^(count-1-i) * t^i, so t = 0
                // gives the first point and t = 1 the last; with points (0,0) and (100,0) at t =
                // 0.5, tx = 0.5*0 + 0.5*100 = 50.
                tx = (float) (tx + Math.pow((1 - interpolatedTime), count - 1 - i)
                        * Math.pow(interpolatedTime, i) * binomial(count - 1, count - 1 - i) * point.x);
                ty = (float) (ty + Math.pow((1 - interpolatedTime), count - 1 - i)
                        * Math.pow(interpolatedTime, i) * binomial(count - 1, count - 1 - i) * point.y);
            }

            // Posted after any existing matrix transform, so the offset is applied last.
            matrix.postTranslate(tx, ty);
        }
    }

}
