/*
 * Holds a patrol record's id and path image string; the constructor sets only the image, so id
 * stays null until setId is called.
 */
package com.evrabex.property.bean;

public class PatrolDetailBean {
    private String id;

    public PatrolDetailBean(String patrolPathImage) {
        this.patrolPathImage = patrolPathImage;
    }

    private String patrolPathImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatrolPathImage() {
        return patrolPathImage;
    }

    public void setPatrolPathImage(String patrolPathImage) {
        this.patrolPathImage = patrolPathImage;
    }
}
