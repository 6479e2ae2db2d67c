/*
 * Maps a job number to per-job values through chains of comparisons: a display name, eight double
 * multipliers and a prime ID. Numbers 0 to 6 each have their own entry. Every other value,
 * negative or large, falls to the final else branch, so 7 and any out-of-range number give the
 * same result, except in seityou, which has its own branch for 7. Mahou stores a spell's allowed
 * jobs as a product of these primes and tests a caster with a modulo.
 */
package jl;

class Job {
  /**
   * Out-of-range numbers get the last name rather than an error.
   */
  static String name(int n){
    if(n==0) return "戦士";
    else if(n==1) return "武道家";
    else if(n==2) return "魔法使い";
    else if(n==3) return "盗賊";
    else if(n==4) return "僧侶";
    else if(n==5) return "賢者";
    else if(n==6) return "勇者";
    else return "君主";
  }
  static double HP(int n){
    if(n==0) return 1.3;
    else if(n==1) return 1.4;
    else if(n==2) return 0.70;
    else if(n==3) return 0.90;
    else if(n==4) return 0.75;
    else if(n==5) return 0.80;
    else if(n==6) return 1.00;
    else return 1;
  }
  static double MP(int n){
    if(n==0) return 0.35;
    else if(n==1) return 0.30;
    else if(n==2) return 1.30;
    else if(n==3) return 0.50;
    else if(n==4) return 1.20;
    else if(n==5) return 1.40;
    else if(n==6) return 1.10;
    else return 1;
  }
  static double chikara(int n){
    if(n==0) return 1.4;
    else if(n==1) return 1.1;
    else if(n==2) return 0.2;
    else if(n==3) return 0.8;
    else if(n==4) return 0.3;
    else if(n==5) return 0.4;
    else if(n==6) return 1.2;
    else return 1;
  }
  static double tairyoku(int n){
    if(n==0) return 1.4;
    else if(n==1) return 0.9;
    else if(n==2) return 0.45;
    else if(n==3) return 0.7;
    else if(n==4) return 0.5;
    else if(n==5) return 0.5;
    else if(n==6) return 1.0;
    else return 1;
  }
  static double maryoku(int n){
    if(n==0) return 0.2;
    else if(n==1) return 0.2;
    else if(n==2) return 1.3;
    else if(n==3) return 0.4;
    else if(n==4) return 1.1;
    else if(n==5) return 1.4;
    else if(n==6) return 1.1;
    else return 1;
  }
  static double seishin(int n){
    if(n==0) return 0.35;
    else if(n==1) return 0.30;
    else if(n==2) return 1.1;
    else if(n==3) return 0.4;
    else if(n==4) return 1.3;
    else if(n==5) return 1.4;
    else if(n==6) return 0.8;
    else return 1.2 ;
  }
  static double subayasa(int n){
    if(n==0) return 0.7;
    else if(n==1) return 1.3;
    else if(n==2) return 0.75;
    else if(n==3) return 1.4;
    else if(n==4) return 0.65;
    else if(n==5) return 0.40;
    else if(n==6) return 0.9;
    else return 0.6;
  }
  static double un(int n){
    if(n==0) return 0.3;
    else if(n==1) return 0.5;
    else if(n==2) return 0.2;
    else if(n==3) return 0.4;
    else if(n==4) return 0.2;
    else if(n==5) return 0.2;
    else if(n==6) return 0.4;
    else return 0.2;
  }
  /**
   * Unlike the other lookups, 7 has its own value (1.1), and any other unlisted number returns
   * 1.0.
   */
  static double seityou(int n){
    if(n==0) return 1.0;
    else if(n==1) return 1.0;
    else if(n==2) return 1.0;
    else if(n==3) return 0.9;
    else if(n==4) return 1.0;
    else if(n==5) return 1.1;
    else if(n==6) return 1.2;
    else if(n==7) return 1.1;
    else return 1.0;
  }
  /**
   * Each job gets a distinct prime (2, 3, 5, 7, 11, 13, 17, 19), so a product of IDs is divisible
   * by ID(n) only when n's prime is a factor; for example 5*13*17 = 1105 is divisible by ID(2)=5
   * but leaves remainder 1 for ID(0)=2.
   */
  static int ID(int n){
    if(n==0) return 2;
    else if(n==1) return 3;
    else if(n==2) return 5;
    else if(n==3) return 7;
    else if(n==4) return 11;
    else if(n==5) return 13;
    else if(n==6) return 17;
    else return 19;
    //君主
  }
}
