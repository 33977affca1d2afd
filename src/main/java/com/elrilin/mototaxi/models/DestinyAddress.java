package com.elrilin.mototaxi.models;

import java.io.Serializable;

/**
 * Destination of a UserRun ("EnderecoDestino"). No screen reads its fields.
 */
public class DestinyAddress implements Serializable {
}
