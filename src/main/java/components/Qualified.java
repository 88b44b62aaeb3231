/*
 * Value-type key pairing a qualifier annotation class with a component type, so that equal pairs
 * find the same entry in hash-based maps.
 */
package components;

/**
 * A component key: a type together with the qualifier annotation that tells its instances apart.
 */
public final class Qualified {
    public final Class<?> qualifier;
    public final Class<?> type;

    public Qualified(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Qualified)) {
            return false;
        }
        Qualified that = (Qualified) obj;
        // Both fields must be non-null, because equals and hashCode dereference them without
        // checks.
        return qualifier.equals(that.qualifier) && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal pairs hash alike; the factor 31 makes swapped pairs such as (A,
        // B) and (B, A) usually hash differently.
        return 31 * qualifier.hashCode() + type.hashCode();
    }
}
