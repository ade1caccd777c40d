/**
 * Holds a particle's position, velocity, kind, age and frame; kind 2 also gets a random variant
 * from Util.randomInRange(0, 6).
 */
public final class Particle {

	int posX;
	int posY;
	int velocityX;
	int velocityY;

	int kind;

	int age;
	int frame;

	int variant;

	public Particle(int u, int v, int kind) {
		this.posX = u;
		this.posY = v;
		this.kind = kind;

		if (kind == 2)
			variant = Util.randomInRange(0, 6);
	}
}
