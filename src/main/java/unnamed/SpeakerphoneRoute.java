/*
 * Audio route whose name is always Speakerphone, with equality, hashing and string form based on
 * that name.
 */
package unnamed;

public final class SpeakerphoneRoute extends AudioRoute {
    public final String name = "Speakerphone";

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SpeakerphoneRoute)) {
                return false;
            }
            SpeakerphoneRoute speakerphoneRoute = (SpeakerphoneRoute) obj;
            // Since every instance has the same name, any two SpeakerphoneRoute objects compare
            // equal and share one hash code.
            if (!this.name.equals(speakerphoneRoute.name)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return "Speakerphone(name=" + this.name + ")";
    }
}
