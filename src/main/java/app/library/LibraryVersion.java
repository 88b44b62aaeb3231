/*
 * Value object pairing a library name with a version string, equal only when both fields match.
 */
package app.library;

/**
 * Represents information about a library version.
 */
public final class LibraryVersion {

  /** Name of the library */
  public final String libraryName;

  /** Version of the library */
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only version is null-checked here, although equals and hashCode also dereference
    // libraryName.
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;

  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) obj;
      return (this.libraryName.equals(that.libraryName)) && (this.version.equals(that.version));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each field by multiplying by 1000003 and then XOR-ing its hash, so field order affects
    // the result and equal objects get equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= this.version.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LibraryVersion{" + "libraryName=" + libraryName + ", " + "version=" + version + "}";
  }
}
