/*
 * Holds one karevan's id, name, description and active flag, all set once by the constructor; only
 * the name and description have getters.
 */
package ir.solvotro.mokeb.model;

/**
 * One karevan (pilgrim caravan) as the karevan sync lists it.
 */
public class Karevan {
    private Integer id;
    private String name;
    private String description;
    private Boolean isActive;

    public Karevan(Integer id, String name, String description, Boolean isActive) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
