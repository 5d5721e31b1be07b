package unnamed;

import java.util.List;

/** The entries of an enum class, in declaration order. */
public interface EnumEntryList extends List {
}
