/*
 * Stand-in for BlurView's blur algorithm type (eightbitlab.com.blurview), which no registry
 * serves.
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
