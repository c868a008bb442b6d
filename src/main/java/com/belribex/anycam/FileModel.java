/*
 * Identifies a file by its path. Equality and hashing use only the path, so two instances with the
 * same path match the same cache entries.
 */
package com.belribex.anycam;

/**
 * 文件模型。
 */
public final class FileModel {
    String path;
    public FileModel(String path){
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FileModel other = (FileModel) o;

        return path.equals(other.path);

    }

    @Override
    public int hashCode() {
        // path must be non-null, or both hashing and equals throw.
        return path.hashCode();
    }
}
